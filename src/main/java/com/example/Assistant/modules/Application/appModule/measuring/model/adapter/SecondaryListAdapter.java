/*
 * Holds group-and-children pairs for a two-level list; DataTree keeps a group value of type K with
 * its list of children of type V, both as passed in.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import java.util.List;

/**
 * 二级列表的数据：一个分组及其子项
 */
public class SecondaryListAdapter {

    public static class DataTree<K, V> {

        private K groupItem;
        private List<V> subItems;

        public DataTree(K groupItem, List<V> subItems) {
            this.groupItem = groupItem;
            this.subItems = subItems;
        }

        public K getGroupItem() {
            return groupItem;
        }

        public List<V> getSubItems() {
            return subItems;
        }
    }
}
