/*
 * Implemented by list items that a name-based search matches through getName().
 */
package com.example.Assistant;

/**
 * 可按名称搜索的实体（ListSearchUtils）
 */
public interface SearchEntity {
    String getName();
}
