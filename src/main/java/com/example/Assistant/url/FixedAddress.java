/*
 * Returns System.getProperty("assistant.address." + name), or dflt when that property is unset, so
 * get("mina", …) reads assistant.address.mina.
 */
package com.example.Assistant.url;

/**
 * 代码里写死的服务器地址（IP[:端口]）集中在这里读取：默认值保持原地址，
 * 运行和测试时用系统属性 assistant.address.&lt;name&gt; 指向本机（如 -Dassistant.address.logout=api.example）。
 */
public class FixedAddress {

    public static String get(String name, String dflt) {
        return System.getProperty("assistant.address." + name, dflt);
    }
}
