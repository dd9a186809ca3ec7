/*
 * Keeps each table as a list of live JsonObject rows, so rows returned by table and find are
 * changed in place by the route handlers. find compares values as text or as numbers, so 12 and
 * "12.0" match.
 */
package com.torteren.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The backend's in-memory data: named tables of JSON rows, loaded from the seed files. */
public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final File seedDir;

    public Store(File seedDir) {
        this.seedDir = seedDir;
        reset();
    }

    /** Drops every change and loads all seed files (*.json) again. */
    public synchronized void reset() {
        tables.clear();
        File[] files = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            try {
                JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
                    for (JsonElement row : t.getValue().getAsJsonArray()) table(t.getKey()).add(row.getAsJsonObject());
                }
            } catch (IOException e) {
                throw new IllegalStateException("seed " + f, e);
            }
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        if (value == null) return null;
        for (JsonObject row : table(table)) {
            JsonElement e = row.get(field);
            if (e != null && !e.isJsonNull() && same(e, String.valueOf(value))) return row;
        }
        return null;
    }

    /** One more than the highest numeric "id" of the table. */
    public synchronized long nextId(String table) {
        long max = 0;
        for (JsonObject row : table(table)) {
            if (row.has("id")) max = Math.max(max, row.get("id").getAsLong());
        }
        return max + 1;
    }

    /** Rows of one page; page is 1-based, page 0 counts as 1. */
    public static <T> List<T> page(List<T> list, int page, int pageSize) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * pageSize);
        if (pageSize <= 0 || from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    private static boolean same(JsonElement e, String value) {
        if (!e.isJsonPrimitive()) return false;
        String s = e.getAsString();
        if (s.equals(value)) return true;
        try {
            return Double.parseDouble(s) == Double.parseDouble(value);
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
