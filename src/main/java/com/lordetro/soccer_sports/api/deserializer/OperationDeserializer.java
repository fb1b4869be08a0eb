/*
 * Turns a JSON array into an Operation for Gson, reading each of the four positions as a primitive
 * and falling back to a default when it is not one. Input that is not a four-element array yields
 * null.
 */
package com.lordetro.soccer_sports.api.deserializer;

import com.lordetro.soccer_sports.api.dto.Operation;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class OperationDeserializer implements JsonDeserializer<Operation> {

    // Expects an array of exactly four elements: [id, code, tag, attributes]
    @Override
    public Operation deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {

        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            if (array != null && array.size() == 4) {
                Operation operation = new Operation();

                // Nested arrays, objects or JSON null at index 0 become id -1; for example,
                // [[1],"a","b","c"] gives id -1 and code "a".
                operation.setId(array.get(0).isJsonPrimitive() ? array.get(0).getAsInt() : -1);
                // The same fallback applies to the three string fields, which get "" instead.
                operation.setCode(array.get(1).isJsonPrimitive() ? array.get(1).getAsString() : "");
                operation.setTag(array.get(2).isJsonPrimitive() ? array.get(2).getAsString() : "");
                operation.setAttributes(array.get(3).isJsonPrimitive() ? array.get(3).getAsString() : "");

                return operation;
            }
        }
        // Non-array input and arrays of any other length reach here, so callers must null-check
        // the result.
        return null;
    }

}
