// Stand-in backend: reads the app's "exec <procedure> @name=value, ..." text into a procedure name and its parameters.
package backendstandin;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlCall {

    private static final Pattern EXEC = Pattern.compile("^\\s*exec\\s+(\\w+)\\s*(.*)$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public final String procedure;
    /** Parameter names lower-cased, without the @; values unquoted with '' un-doubled. */
    public final Map<String, String> params = new LinkedHashMap<>();

    private SqlCall(String procedure) {
        this.procedure = procedure;
    }

    public boolean has(String name) {
        return params.containsKey(name.toLowerCase(Locale.ROOT));
    }

    public String get(String name) {
        String v = params.get(name.toLowerCase(Locale.ROOT));
        return v == null ? "" : v.trim();
    }

    /** Null when the text is not an exec statement. */
    public static SqlCall parse(String text) {
        Matcher m = EXEC.matcher(text);
        if (!m.matches()) return null;
        SqlCall call = new SqlCall(m.group(1));
        String s = m.group(2);
        int i = 0, n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            if (c != '@') {
                i++;
                continue;
            }
            int start = ++i;
            while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) i++;
            String name = s.substring(start, i).toLowerCase(Locale.ROOT);
            while (i < n && Character.isWhitespace(s.charAt(i))) i++;
            if (i >= n || s.charAt(i) != '=') {
                call.params.put(name, "");
                continue;
            }
            i++;
            while (i < n && Character.isWhitespace(s.charAt(i))) i++;
            StringBuilder v = new StringBuilder();
            if (i < n && s.charAt(i) == '\'') {
                i++;
                while (i < n) {
                    char d = s.charAt(i);
                    if (d == '\'') {
                        int j = i + 1;
                        while (j < n && Character.isWhitespace(s.charAt(j))) j++;
                        if (j >= n || s.charAt(j) == ',') {
                            // closing quote: only whitespace then a comma or the end follows
                            i = j;
                            break;
                        }
                        // a doubled quote, or (in hand-built text) a quote that was not escaped
                        v.append('\'');
                        i += (i + 1 < n && s.charAt(i + 1) == '\'') ? 2 : 1;
                        continue;
                    }
                    v.append(d);
                    i++;
                }
            } else {
                int from = i;
                while (i < n && s.charAt(i) != ',') i++;
                v.append(s.substring(from, i).trim());
            }
            call.params.put(name, v.toString());
            while (i < n && s.charAt(i) != ',' && s.charAt(i) != '@') i++;
        }
        return call;
    }
}
