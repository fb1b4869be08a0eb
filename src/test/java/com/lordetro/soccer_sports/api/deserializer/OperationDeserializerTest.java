/*
 * Tests OperationDeserializer by parsing with it, then writing the result back out with a plain
 * Gson, so all four field values can be compared as one JSON string.
 */
package com.lordetro.soccer_sports.api.deserializer;

import static org.junit.Assert.*;

import com.lordetro.soccer_sports.api.dto.Operation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class OperationDeserializerTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(Operation.class, new OperationDeserializer()).create();

    private String read(String json) {
        return new Gson().toJson(gson.fromJson(json, Operation.class));
    }

    @Test
    public void fourElementArraysGiveOperations() {
        assertEquals("{\"id\":3,\"code\":\"GOTO_LANDING\",\"tag\":\"t\",\"attributes\":\"a\"}", read("[3,\"GOTO_LANDING\",\"t\",\"a\"]"));
        // Elements of the wrong type give default values: id -1 and empty strings.
        assertEquals("{\"id\":-1,\"code\":\"\",\"tag\":\"\",\"attributes\":\"\"}", read("[null,{},[],null]"));
    }

    @Test
    public void otherShapesGiveNull() {
        // An array of three elements, or an object in place of an array, gives null, which plain
        // Gson writes as null.
        assertEquals("null", read("[1,\"GOTO_LANDING\",\"t\"]"));
        assertEquals("null", read("{\"code\":\"GOTO_LANDING\"}"));
    }
}
