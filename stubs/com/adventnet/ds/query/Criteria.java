// Stand-in of the host's persistence layer; not rebuilt. Comparator 0 is equal, 1 is not equal;
// rows are matched by column name.
package com.adventnet.ds.query;

import com.adventnet.persistence.Row;

public class Criteria {
    private final Column column;
    private final Object value;
    private final int comparator;
    private final boolean caseSensitive;

    public Criteria(Column column, Object value, int comparator) {
        this(column, value, comparator, true);
    }

    public Criteria(Column column, Object value, int comparator, boolean caseSensitive) {
        this.column = column;
        this.value = value;
        this.comparator = comparator;
        this.caseSensitive = caseSensitive;
    }

    public boolean matches(Row row) {
        Object rowValue = row.get(column.getColumnName());
        boolean equal = (value == null || rowValue == null) ? value == rowValue
                : caseSensitive ? value.toString().equals(rowValue.toString()) : value.toString().equalsIgnoreCase(rowValue.toString());
        return comparator == 1 ? !equal : equal;
    }
}
