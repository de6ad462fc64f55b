/*
 * Models the check type response as data holding typeList, a list of entries with an int id and a
 * name; every level has getters and setters.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean;

import java.util.List;

/**
 * 安全检查类型 (typeList 接口的返回, 用 Gson 解析)
 */
public class SecurityType {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TypeListBean> typeList;

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        public static class TypeListBean {
            /**
             * id is an int, so an entry whose response lacks an id reads as 0.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
