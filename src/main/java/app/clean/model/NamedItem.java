package app.clean.model;

/**
 * Holds only a mutable label, which starts out null.
 */
public class NamedItem
{
    public String label;
}
