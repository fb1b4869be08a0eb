/*
 * One server instruction, built by OperationDeserializer from a four-element JSON array of id,
 * code, tag and attributes. For GOTO_LANDING, attributes holds url= followed by the address.
 */
package com.lordetro.soccer_sports.api.dto;

public class Operation {

    private int id;
    private String code;
    private String tag;
    private String attributes;

    public void setId(int id) { this.id = id; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public void setTag(String tag) { this.tag = tag; }

    public String getAttributes() { return attributes; }

    public void setAttributes(String attributes) { this.attributes = attributes; }
}
