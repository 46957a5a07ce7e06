package com.brivelia.identity.operation;

/**
 * Input of a transaction: the data to confirm.
 */
public interface TransactionInput extends Input {
    String getData();
}
