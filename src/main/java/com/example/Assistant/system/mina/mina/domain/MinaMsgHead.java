/*
 * Plain holder for a message header's body length and event code.
 */
package com.example.Assistant.system.mina.mina.domain;

public class MinaMsgHead {
    public int  bodyLen;
    public short  event;
}
