/*
 * Interface for reporting whether a query succeeded.
 */
package com.zalteren.supermarry.supermarry.home.callback;

public interface IQuery {
    void query(boolean isSuccess);
}
