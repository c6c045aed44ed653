package com.telvalix.common.entity;

/**
 * 街道（只作为 CacheUtils 街道列表的元素类型）
 */
public class Street {
}
