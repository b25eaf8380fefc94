// Stand-in of the host's persistence layer; not rebuilt. One in-memory set of tables a server home;
// a new EDRChecksumValues row gets the next CHECKSUM_ID.
package com.adventnet.persistence;

import com.adventnet.ds.query.SelectQuery;
import com.me.devicemanagement.framework.server.util.HostState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Persistence {
    private static final Map<String, String> ID_COLUMNS = Map.of("EDRChecksumValues", "CHECKSUM_ID");
    private static final Persistence INSTANCE = new Persistence();

    public static Persistence getInstance() {
        return INSTANCE;
    }

    private List<Row> table(String tableName) {
        Map<String, List<Row>> tables = HostState.of("tables");
        return tables.computeIfAbsent(tableName, name -> new ArrayList<>());
    }

    public DataObject constructDataObject() {
        return new WritableDataObject();
    }

    public synchronized DataObject get(SelectQuery query) throws DataAccessException {
        DataObject result = new WritableDataObject();
        for (Row row : table(query.getTable().getTableName())) {
            if (query.getCriteria() == null || query.getCriteria().matches(row)) {
                result.addRow(new Row(row));
            }
        }
        return result;
    }

    public synchronized DataObject add(DataObject dataObject) throws DataAccessException {
        for (Row row : dataObject.rows) {
            String idColumn = ID_COLUMNS.get(row.getTableName());
            if (idColumn != null) {
                Map<String, Long> lastIds = HostState.of("lastIds");
                Long id = lastIds.merge(idColumn, 1L, Long::sum);
                row.set(idColumn, id);
            }
            table(row.getTableName()).add(new Row(row));
        }
        return dataObject;
    }

    public synchronized DataObject update(DataObject dataObject) throws DataAccessException {
        for (Row row : dataObject.rows) {
            String idColumn = ID_COLUMNS.get(row.getTableName());
            Row stored = table(row.getTableName()).stream()
                    .filter(candidate -> candidate.get(idColumn).equals(row.get(idColumn))).findFirst()
                    .orElseThrow(() -> new DataAccessException("No row to update: " + row));
            stored.getValues().putAll(row.getValues());
        }
        return dataObject;
    }
}
