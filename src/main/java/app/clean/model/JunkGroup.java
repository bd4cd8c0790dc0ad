package app.clean.model;

import com.orm.SugarRecord;

/**
 * Adds no fields of its own to SugarRecord.
 */
public class JunkGroup extends SugarRecord {}
