/*
 * The answer to a device post: a token for later posts, plus operations parsed by
 * OperationDeserializer.
 */
package com.lordetro.soccer_sports.api.dto;

import java.util.List;

public class DeviceInfoResult {

    private String token;
    private List<Operation> operationList;

    public String getToken() { return token; }

    public List<Operation> getOperationList() { return operationList; }
}
