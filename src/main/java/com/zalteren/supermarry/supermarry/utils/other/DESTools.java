package com.zalteren.supermarry.supermarry.utils.other;

/**
 * 调用方只 new 一个实例，不调用任何方法
 */
public class DESTools {
}
