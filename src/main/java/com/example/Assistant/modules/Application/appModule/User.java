package com.example.Assistant.modules.Application.appModule;

/**
 * 用户：与 system.entitly.User 相同（此包名的引用沿用），成员都在父类中。
 */
public class User extends com.example.Assistant.system.entitly.User {
}
