/*
 * Asks for one page of a user's pay records of a given type; both numbers travel as decimal
 * strings.
 */
package com.galvolin.network;

public abstract class TransactionRecordRequest extends ApiRequest {

    public TransactionRecordRequest(String userId, String token, int type, int page) {
        super("/api/pay/records");
        addUserParams(userId, token);
        addParam("type", String.valueOf(type));
        addParam("page", String.valueOf(page));
    }
}
