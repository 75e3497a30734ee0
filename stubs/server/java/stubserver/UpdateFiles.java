// Stand-in for the app's servers (REST API, sign-in service, realtime server): not the real
// service. This class builds the update files the app's UpdateFileEngine applies.
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Writes "&lt;fileID&gt;.ionz": a gzip-compressed SQLite file with
 * ION_METADATA(NAME TEXT PRIMARY KEY, VALUE TEXT) holding CUSTOMER_ID, COMPANY_ID, USER_ID and
 * UPDATE_TYPE ("F" full, "D" differential), and
 * ION_UPDATE_SCRIPT(SEQ INTEGER PRIMARY KEY, TABLE_ID INTEGER, RECORD_ID INTEGER, SQL_TEXT TEXT).
 * A full file creates the schema (CompanyDatabase.sql, then AppTables.sql) and inserts every live
 * row; a differential file deletes each changed row by its identity columns and inserts its new
 * version (deleted rows are only deleted).
 */
final class UpdateFiles {

    /** What a build produced. */
    static final class Built {
        final Path compressed;
        final long fileSize;
        final long compressedSize;
        final int statements;

        Built(Path compressed, long fileSize, long compressedSize, int statements) {
            this.compressed = compressed;
            this.fileSize = fileSize;
            this.compressedSize = compressedSize;
            this.statements = statements;
        }
    }

    private UpdateFiles() {
    }

    static Built build(StubData data, Path dir, String fileID, int customerId, int companyId, int userId,
                       boolean full, long afterRecordId) throws IOException {
        Path plain = dir.resolve(fileID + ".ion");
        Path compressed = dir.resolve(fileID + ".ionz");
        Files.deleteIfExists(plain);
        int seq = 0;
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + plain.toAbsolutePath())) {
            c.setAutoCommit(false);
            try (Statement st = c.createStatement()) {
                st.execute("CREATE TABLE ION_METADATA(NAME TEXT PRIMARY KEY, VALUE TEXT)");
                st.execute("CREATE TABLE ION_UPDATE_SCRIPT(SEQ INTEGER PRIMARY KEY, TABLE_ID INTEGER, RECORD_ID INTEGER, SQL_TEXT TEXT)");
            }
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO ION_METADATA(NAME, VALUE) VALUES (?, ?)")) {
                String[][] meta = {
                        {"CUSTOMER_ID", String.valueOf(customerId)},
                        {"COMPANY_ID", String.valueOf(companyId)},
                        {"USER_ID", String.valueOf(userId)},
                        {"UPDATE_TYPE", full ? "F" : "D"}};
                for (String[] m : meta) {
                    ps.setString(1, m[0]);
                    ps.setString(2, m[1]);
                    ps.executeUpdate();
                }
            }
            try (PreparedStatement ps = c.prepareStatement(
                    "INSERT INTO ION_UPDATE_SCRIPT(SEQ, TABLE_ID, RECORD_ID, SQL_TEXT) VALUES (?, ?, ?, ?)")) {
                if (full) {
                    for (String sql : data.getSchemaStatements()) {
                        add(ps, ++seq, 0, 0, sql);
                    }
                }
                List<StubData.Row> rows = data.rowsAfter(customerId, companyId, userId, full ? 0L : afterRecordId, !full);
                for (StubData.Row r : rows) {
                    if (!full) {
                        add(ps, ++seq, r.table.tableId, r.recordId, SqlScripts.delete(r.table.name, r.key));
                    }
                    if (!r.deleted) {
                        add(ps, ++seq, r.table.tableId, r.recordId, SqlScripts.insert(r.table.name, r.values));
                    }
                }
                ps.executeBatch();
            }
            c.commit();
        } catch (SQLException ex) {
            throw new IOException("Could not build update file " + fileID, ex);
        }
        try (InputStream in = Files.newInputStream(plain);
             OutputStream out = new GZIPOutputStream(Files.newOutputStream(compressed))) {
            in.transferTo(out);
        }
        long size = Files.size(plain);
        Files.deleteIfExists(plain);
        return new Built(compressed, size, Files.size(compressed), seq);
    }

    private static void add(PreparedStatement ps, int seq, int tableId, long recordId, String sql) throws SQLException {
        ps.setInt(1, seq);
        ps.setInt(2, tableId);
        ps.setLong(3, recordId);
        ps.setString(4, sql);
        ps.addBatch();
    }
}
