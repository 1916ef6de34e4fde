package com.fenmelor.common.util.excel;

/**
 * The rows an ExcelObjectBuilder builds from. Nothing in the project reads one yet, so it carries
 * no members.
 */
public interface ExcelResultSet {
}
