/*
 * Adds a public data field of any type to the fields inherited from BaseResult.
 */
package com.zalteren.supermarry.supermarry.mine.bean;

public class DataResult<T> extends BaseResult{
    public T data;
}
