/*
 * Model objects are read and written through every non-static declared field, private ones
 * included, and their annotations are ignored. Firebase's mapper instead uses public fields and
 * bean getters or setters.
 */
package com.google.firebase.database;

// Stand-in for Firebase Realtime Database (not served): turns the app's values (maps, lists,
// numbers, strings, booleans and model objects read field by field) into the stored tree and back.

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ValueMapper {
    private ValueMapper() {}

    static Object toTree(Object value) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        // Every other Number, Short and Byte included, is widened to a long here, and a Character
        // becomes a String. Firebase's serializer rejects both of these kinds instead.
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Map && ((Map<?, ?>) value).size() == 1 && "timestamp".equals(((Map<?, ?>) value).get(".sv"))) {
            return System.currentTimeMillis();
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = toTree(e.getValue());
                if (v != null) out.put(String.valueOf(e.getKey()), v);
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Collection) {
            Map<String, Object> out = new LinkedHashMap<>();
            int i = 0;
            for (Object item : (Collection<?>) value) {
                Object v = toTree(item);
                if (v != null) out.put(String.valueOf(i), v);
                i++;
            }
            return out.isEmpty() ? null : out;
        }
        // Arrays fall through to this field walk; since they declare no fields they become null.
        // Firebase refuses to serialize arrays at all.
        Map<String, Object> out = new LinkedHashMap<>();
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) continue;
                try {
                    f.setAccessible(true);
                    Object v = toTree(f.get(value));
                    if (v != null && !out.containsKey(f.getName())) out.put(f.getName(), v);
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                }
            }
        }
        return out.isEmpty() ? null : out;
    }

    static Object deepCopy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) out.put((String) e.getKey(), deepCopy(e.getValue()));
        return out;
    }

    /** The plain value as the real client gives it: Map, List (for 0..n-1 keys), Long, Double, String, Boolean. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        boolean isList = !map.isEmpty();
        int i = 0;
        for (Object key : map.keySet()) {
            if (!String.valueOf(i++).equals(key)) { isList = false; break; }
        }
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (Object v : map.values()) list.add(toPlain(v));
            return list;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), toPlain(e.getValue()));
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromTree(Object node, Type type) {
        if (node == null) return null;
        if (type instanceof java.lang.reflect.WildcardType) type = ((java.lang.reflect.WildcardType) type).getUpperBounds()[0];
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
        if (raw == Object.class) return toPlain(node);
        // A stored number or boolean is turned into its text here, e.g. 5L gives "5". Firebase
        // throws when a non-String value is read into a String.
        if (raw == String.class) return node instanceof Map ? null : String.valueOf(node);
        if (raw == Boolean.class || raw == boolean.class) {
            if (node instanceof Boolean) return node;
            throw new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to boolean");
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            if (!(node instanceof Number)) {
                throw new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to " + raw.getSimpleName());
            }
            Number n = (Number) node;
            // intValue silently wraps a long outside the int range, so 3000000000L gives
            // -1294967296. Firebase throws for a value out of 32-bit range.
            if (raw == Integer.class || raw == int.class) return n.intValue();
            if (raw == Long.class || raw == long.class) return n.longValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
            if (raw == Short.class || raw == short.class) return n.shortValue();
            return n;
        }
        if (Map.class.isAssignableFrom(raw)) {
            if (!(node instanceof Map)) return null;
            Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) out.put((String) e.getKey(), fromTree(e.getValue(), valueType));
            return out;
        }
        if (List.class.isAssignableFrom(raw) || Collection.class.isAssignableFrom(raw)) {
            if (!(node instanceof Map)) return null;
            Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> out = new ArrayList<>();
            for (Object v : ((Map<?, ?>) node).values()) out.add(fromTree(v, itemType));
            return out;
        }
        if (!(node instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + node.getClass().getName() + " to type " + raw.getName());
        }
        try {
            java.lang.reflect.Constructor<?> ctor = raw.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object obj = ctor.newInstance();
            Map<?, ?> map = (Map<?, ?>) node;
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Keys with no matching field are skipped without any warning.
                    if (Modifier.isStatic(f.getModifiers()) || !map.containsKey(f.getName())) continue;
                    f.setAccessible(true);
                    Type fieldType = f.getGenericType();
                    if (fieldType instanceof java.lang.reflect.WildcardType) fieldType = ((java.lang.reflect.WildcardType) fieldType).getUpperBounds()[0];
                    f.set(obj, fromTree(map.get(f.getName()), fieldType));
                }
            }
            return obj;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + raw.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException(e.toString());
        }
    }
}
