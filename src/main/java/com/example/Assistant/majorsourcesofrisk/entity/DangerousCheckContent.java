package com.example.Assistant.majorsourcesofrisk.entity;

/**
 * 检查内容
 */
public class DangerousCheckContent {
}
