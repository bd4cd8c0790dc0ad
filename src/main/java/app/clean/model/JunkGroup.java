package app.clean.model;

import app.data.DataModel;

/**
 * Adds no fields of its own to DataModel.
 */
public class JunkGroup extends DataModel {}
