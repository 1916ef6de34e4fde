/*
 * Builds the text of a SQL WHERE condition by chaining calls that each add one condition. A null
 * or empty value skips the call, so optional filters can be chained without checks. Each added
 * condition is preceded by " OR " or " AND " only when the buffer already holds text, and no
 * parentheses are added, so mixed chains follow SQL operator precedence. LIKE values are escaped
 * and wrapped in % wildcards, and numbers are appended through their string form. The result is
 * read with getWhere or toString.
 */
package com.fenmelor.common.db;

public final class SqlWhere {
    public static SqlWhere create() {
        return new SqlWhere();
    }

    /**
     * Holds every condition added so far; a length of zero means nothing was added, which both the
     * joiners and isEmpty rely on.
     */
    private StringBuilder sb = new StringBuilder();

    public SqlWhere appendOrLike(String column, String value) {
        if (value == null || "".equals(value)) {
            return this;
        }
        addOrJoiner();
        // Example: appendOrLike("name", "ab'c") after an earlier condition appends " OR  name like
        // '%ab''c%' ".
        sb.append(" ").append(column).append(" like ").append("'%").append(escapeLiteral(value))
                .append("%' ");
        return this;
    }
    public SqlWhere appendAndLike(String column, String value) {
        if (value == null || "".equals(value)) {
            return this;
        }
        addAndJoiner();
        sb.append(" ").append(column).append(" like ").append("'%").append(escapeLiteral(value))
                .append("%' ");
        return this;
    }

    public SqlWhere appendOr(String column, String symbol, Integer value) {
        if (value == null) {
            return this;
        }
        addOrJoiner();
        appendOrNumber(column, symbol, value);
        return this;
    }
    public SqlWhere appendAnd(String column, String symbol, Short value) {
        // A null operator also skips the condition, just as a null value does.
        if (value == null || symbol == null) {
            return this;
        }
        addAndJoiner();
        appendOrNumber(column, symbol, value);
        return this;
    }
    public SqlWhere appendAnd(String column, String symbol, Integer value) {
        if (value == null || symbol == null) {
            return this;
        }
        addAndJoiner();
        appendOrNumber(column, symbol, value);
        return this;
    }
    public SqlWhere appendAnd(String column, String symbol, Long value) {
        if (value == null || symbol == null) {
            return this;
        }
        addAndJoiner();
        appendOrNumber(column, symbol, value);
        return this;
    }

    public SqlWhere appendOr(String column, Long value) {
        if (value == null) {
            return this;
        }
        addOrJoiner();
        // Shorthand for equality: the operator is fixed to "=".
        appendOrNumber(column, "=", value);
        return this;
    }

    public SqlWhere appendOr(String column, Integer value) {
        if (value == null) {
            return this;
        }
        addOrJoiner();
        appendOrNumber(column, "=", value);
        return this;
    }

    private void appendOrNumber(String column, String symbol, Object value) {
        // No spaces are put around the operator; for example column "Level", symbol ">=" and value
        // 5 give " Level>=5 ".
        sb.append(" ").append(column).append(symbol).append(value).append(" ");
    }

    // escape backslashes and single quotes so the value cannot leave the string literal
    private static String escapeLiteral(String value) {
        // Example: the text a\b'c becomes a\\b''c.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private void addOrJoiner() {
        // The first condition gets no leading joiner.
        if (sb.length() != 0) {
            sb.append(" OR ");
        }
    }
    private void addAndJoiner() {
        if (sb.length() != 0) {
            sb.append(" AND ");
        }
    }

    public boolean isEmpty() {
        return sb.length() == 0;
    }

    public String getWhere() {
        return sb.toString();
    }

    @Override
    public String toString() {
        return getWhere();
    }
}
