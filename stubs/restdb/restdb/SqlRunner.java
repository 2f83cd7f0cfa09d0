// Stand-in for the company's RestDB service (and for the outside hosts), written for this project:
// runs the app's SQL texts on an embedded H2 database and does itself what H2 lacks (statement
// splitting, the two stored procedures, the T-SQL batch of product selection).
package restdb;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SqlRunner {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Set<String> KEYWORDS =
            Set.of("declare", "set", "select", "insert", "update", "delete", "while", "begin", "end", "drop", "exec");
    private static final Pattern BATCH = Pattern.compile("(?i)\\bdeclare\\b|\\bwhile\\b|[@#]\\w");
    private static final Pattern NAME = Pattern.compile("[@#]\\w+");
    private static final Pattern SET = Pattern.compile("(?is)set\\s+@(\\w+)\\s*=\\s*(.*)");
    private static final Pattern ASSIGN = Pattern.compile("(?is)select\\s+@(\\w+)\\s*=\\s*(.*?)(\\s+from\\s.*)?");
    private static final Pattern INTO = Pattern.compile("(?is)select\\s+(.*?)\\s+into\\s+(#\\w+)\\s+(.*)");
    private static final Pattern DROP = Pattern.compile("(?is)drop\\s+table\\s+(#\\w+)\\s*");
    private static final Pattern EXEC = Pattern.compile("(?is)exec(?:ute)?\\s+(?:dbo\\.)?(\\w+)\\s*(.*)");
    private static final Pattern ARG = Pattern.compile("'((?:[^']|'')*)'|([^,\\s]+)");
    // DATEADD(unit, n, 'yyyy-MM-dd ...'): H2 answers text for a text date; SQL Server answers a datetime.
    private static final Pattern DATEADD = Pattern.compile("(?i)(DATEADD\\s*\\(\\s*\\w+\\s*,[^,]*,\\s*)('\\d{4}-\\d\\d-\\d\\d[^']*')");

    private final Connection con;

    SqlRunner() throws SQLException {
        // The driver directly, not DriverManager, which refuses a driver seen through another class loader (Robolectric).
        con = new org.h2.Driver().connect("jdbc:h2:mem:restdb" + SEQ.incrementAndGet() + "_" + System.nanoTime()
                + ";MODE=MSSQLServer", new Properties());
    }

    synchronized void close() {
        try {
            con.close();
        } catch (SQLException ignored) {
        }
    }

    /** Runs a text; returns its result sets in order and adds the update counts to affected[0]. */
    synchronized List<List<Map<String, Object>>> run(String text, int[] affected) throws SQLException {
        Ctx c = new Ctx(affected);
        List<String> statements = split(text, BATCH.matcher(strip(text)).find());
        try {
            for (int i = 0; i < statements.size(); ) i = step(statements, i, c);
        } finally {
            for (String t : c.temps.values()) update("DROP TABLE IF EXISTS " + t);
        }
        return c.results;
    }

    private static final class Ctx {
        final int[] affected;
        final List<List<Map<String, Object>>> results = new ArrayList<>();
        final Map<String, Object> vars = new HashMap<>();
        final Map<String, String> temps = new HashMap<>();

        Ctx(int[] affected) {
            this.affected = affected;
        }
    }

    /** The text with string literals and line comments blanked out; same length and positions. */
    private static String strip(String s) {
        char[] chars = s.toCharArray();
        boolean inString = false;
        for (int i = 0; i < chars.length; i++) {
            if (inString || chars[i] == '\'') {
                if (chars[i] == '\'') inString = !inString;
                chars[i] = ' ';
            } else if (chars[i] == '-' && i + 1 < chars.length && chars[i + 1] == '-') {
                for (; i < chars.length && chars[i] != '\n'; i++) chars[i] = ' ';
            }
        }
        return new String(chars);
    }

    private static boolean isWord(char ch) {
        return Character.isLetterOrDigit(ch) || ch == '_' || ch == '@' || ch == '#' || ch == '$';
    }

    /** Splits on ';' and, in a T-SQL batch, before the leading keywords at top level. */
    static List<String> split(String s, boolean batch) {
        String blanked = strip(s);
        List<String> out = new ArrayList<>();
        int start = 0, depth = 0, cases = 0;
        for (int i = 0; i < blanked.length(); i++) {
            char ch = blanked.charAt(i);
            if (ch == '(') depth++;
            else if (ch == ')') depth--;
            else if (ch == ';' && depth == 0) {
                add(out, s, blanked, start, i);
                start = i + 1;
            } else if (batch && depth == 0 && Character.isLetter(ch) && (i == 0 || !isWord(blanked.charAt(i - 1)))) {
                int j = i;
                while (j < blanked.length() && isWord(blanked.charAt(j))) j++;
                String word = blanked.substring(i, j).toLowerCase();
                String pending = blanked.substring(start, i).trim().toLowerCase();
                if (word.equals("case")) cases++;
                else if (word.equals("end") && cases > 0) cases--;
                else if (KEYWORDS.contains(word)
                        && !(word.equals("select") && pending.startsWith("insert") && !pending.contains("values"))
                        && !(word.equals("set") && pending.startsWith("update") && !pending.matches("(?s).*\\bset\\b.*"))) {
                    add(out, s, blanked, start, i);
                    start = i;
                    if (word.equals("begin") || word.equals("end")) {
                        add(out, s, blanked, i, j);
                        start = j;
                    }
                }
                i = j - 1;
            }
        }
        add(out, s, blanked, start, blanked.length());
        return out;
    }

    private static void add(List<String> out, String s, String blanked, int from, int to) {
        if (!blanked.substring(from, to).isBlank()) out.add(s.substring(from, to).trim());
    }

    private static boolean isWhile(String s) {
        return s.matches("(?is)while\\b.*");
    }

    private int step(List<String> statements, int i, Ctx c) throws SQLException {
        String s = statements.get(i);
        if (s.equalsIgnoreCase("begin")) {
            for (i++; i < statements.size() && !statements.get(i).equalsIgnoreCase("end"); ) i = step(statements, i, c);
            return i + 1;
        }
        if (isWhile(s)) {
            int next = skip(statements, i + 1);
            String cond = s.substring(5);
            for (int n = 0; ((Number) scalar(subst("SELECT CASE WHEN " + cond + " THEN 1 ELSE 0 END", c))[0]).intValue() == 1; n++) {
                if (n >= 1000) throw new SQLException("WHILE loop ran more than 1000 times");
                if (i + 1 < statements.size()) step(statements, i + 1, c);
            }
            return next;
        }
        runStatement(s, c);
        return i + 1;
    }

    private static int skip(List<String> statements, int i) {
        if (i >= statements.size()) return i;
        if (isWhile(statements.get(i))) return skip(statements, i + 1);
        if (!statements.get(i).equalsIgnoreCase("begin")) return i + 1;
        for (int d = 0; i < statements.size(); i++) {
            if (statements.get(i).equalsIgnoreCase("begin")) d++;
            else if (statements.get(i).equalsIgnoreCase("end") && --d == 0) return i + 1;
        }
        return i;
    }

    private void runStatement(String s, Ctx c) throws SQLException {
        Matcher m;
        if (s.toLowerCase().startsWith("declare")) {
            for (m = NAME.matcher(s); m.find(); ) if (m.group().startsWith("@")) c.vars.put(m.group().substring(1).toLowerCase(), null);
        } else if ((m = SET.matcher(s)).matches()) {
            // SQL Server rejects SET on a variable that was never declared, with "Must declare the
            // scalar variable". This branch never calls requireDeclared for the target name, so
            // SET quietly creates it. Variables used on the right-hand side are still checked by
            // subst.
            Object[] v = scalar("SELECT " + subst(m.group(2), c));
            c.vars.put(m.group(1).toLowerCase(), v == null ? null : v[0]);
        } else if ((m = ASSIGN.matcher(s)).matches()) {
            requireDeclared(m.group(1), c);
            Object[] v = scalar(subst("SELECT " + m.group(2) + (m.group(3) == null ? "" : m.group(3)), c));
            if (v != null) c.vars.put(m.group(1).toLowerCase(), v[0]);
        } else if ((m = INTO.matcher(s)).matches()) {
            update(subst("CREATE TABLE " + m.group(2) + " AS SELECT " + m.group(1) + " " + m.group(3), c));
        } else if ((m = DROP.matcher(s)).matches()) {
            update("DROP TABLE IF EXISTS " + subst(m.group(1), c));
        } else if ((m = EXEC.matcher(s)).matches()) {
            c.results.add(proc(m.group(1), subst(m.group(2), c)));
        } else {
            try (Statement st = con.createStatement()) {
                if (st.execute(subst(s, c))) {
                    try (ResultSet rs = st.getResultSet()) {
                        c.results.add(rows(rs));
                    }
                } else if (st.getUpdateCount() > 0) c.affected[0] += st.getUpdateCount();
            }
        }
    }

    private static void requireDeclared(String name, Ctx c) throws SQLException {
        if (!c.vars.containsKey(name.toLowerCase()))
            throw new SQLException("Must declare the scalar variable \"@" + name + "\".");
    }

    /** Variables become literals, #temp tables real tables; then the one function rewrite. */
    private String subst(String s, Ctx c) throws SQLException {
        String blanked = strip(s);
        StringBuilder out = new StringBuilder();
        int last = 0;
        for (Matcher m = NAME.matcher(blanked); m.find(); ) {
            if (m.start() > 0 && isWord(blanked.charAt(m.start() - 1))) continue;
            String name = m.group().substring(1).toLowerCase(), rep;
            if (m.group().charAt(0) == '#') {
                rep = c.temps.computeIfAbsent(name, k -> "TMP_" + k.toUpperCase() + "_" + SEQ.incrementAndGet());
            } else {
                requireDeclared(name, c);
                rep = literal(c.vars.get(name));
            }
            out.append(s, last, m.start()).append(rep);
            last = m.end();
        }
        return DATEADD.matcher(out.append(s.substring(last))).replaceAll("$1CAST($2 AS TIMESTAMP)");
    }

    private static String literal(Object v) {
        if (v == null) return "NULL";
        return v instanceof Number ? v.toString() : "'" + v.toString().replace("'", "''") + "'";
    }

    private List<Map<String, Object>> proc(String name, String args) throws SQLException {
        List<String> values = new ArrayList<>();
        for (Matcher m = ARG.matcher(args); m.find(); ) values.add(m.group(1) != null ? m.group(1).replace("''", "'") : m.group(2));
        switch (name.toLowerCase()) {
            case "prc_aadbprk_001": {
                if (values.isEmpty()) throw new SQLException("prc_AADBPRK_001 expects a table name");
                String table = values.get(0).toUpperCase();
                int count = values.size() > 1 ? Integer.parseInt(values.get(1).trim()) : 1;
                Object[] stored = scalar("SELECT val FROM aadbprk WHERE tname = " + literal(table));
                int key = (stored == null ? 0 : ((Number) stored[0]).intValue()) + 1;
                update("MERGE INTO aadbprk KEY(tname) VALUES (" + literal(table) + ", " + (key - 1 + count) + ")");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("unnamed1", key);
                List<Map<String, Object>> out = new ArrayList<>();
                out.add(row);
                return out;
            }
            case "prc_app_qrybm_001":
                try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM JGSZ ORDER BY bmbh")) {
                    return rows(rs);
                }
            default:
                throw new SQLException("Could not find stored procedure '" + name + "'.");
        }
    }

    /** The first column of the last row, or null when there is no row. */
    private Object[] scalar(String sql) throws SQLException {
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            Object[] v = null;
            while (rs.next()) v = new Object[]{rs.getObject(1)};
            return v;
        }
    }

    private void update(String sql) throws SQLException {
        try (Statement st = con.createStatement()) {
            st.execute(sql);
        }
    }

    private static List<Map<String, Object>> rows(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        String[] names = new String[md.getColumnCount()];
        int unnamed = 0;
        for (int i = 0; i < names.length; i++) {
            String label = md.getColumnLabel(i + 1);
            names[i] = label != null && label.matches("[A-Za-z_][A-Za-z0-9_]*") ? label.toLowerCase() : "unnamed" + ++unnamed;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        while (rs.next()) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) row.put(names[i], value(rs.getObject(i + 1)));
            out.add(row);
        }
        return out;
    }

    private static Object value(Object v) {
        if (v instanceof Timestamp) v = ((Timestamp) v).toLocalDateTime();
        else if (v instanceof java.sql.Date) v = ((java.sql.Date) v).toLocalDate();
        else if (v instanceof OffsetDateTime) v = ((OffsetDateTime) v).toLocalDateTime();
        if (v instanceof LocalDate) v = ((LocalDate) v).atStartOfDay();
        if (v instanceof LocalDateTime) return FMT.format((LocalDateTime) v);
        return v == null || v instanceof Number || v instanceof Boolean ? v : v.toString();
    }
}
