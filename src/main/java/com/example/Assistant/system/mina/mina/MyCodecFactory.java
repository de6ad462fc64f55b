/*
 * Supplies the codec pair for a Mina filter: one encoder and one decoder built in the constructor
 * and returned for every session, so all sessions share these instances.
 */
package com.example.Assistant.system.mina.mina;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
* 
* 功能：编码和解码的工厂类
 */
public class MyCodecFactory implements ProtocolCodecFactory{

	private MyDataEncoder encoder;
	private MyDataDecoder decoder;
	
	public MyCodecFactory()
	{
		encoder = new MyDataEncoder();
		decoder = new MyDataDecoder();
	}
	
	@Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }
 
    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        return decoder;
    }
}
