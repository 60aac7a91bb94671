/*
 * Keeps the voting session's fields in one lazily created shared instance. The check box and edit
 * text widgets read its state to choose their drawables and colors.
 */
package com.drateto.securities.vote.util;

public class VoteSession {

	private static VoteSession instance;

	public static synchronized VoteSession getInstance() {
		if (instance == null) {
			instance = new VoteSession();
		}
		return instance;
	}
	
	private int type = 0;
	private String account = "";
	private String voterId = "";
	private String meetingId = "";	
	private int state = 0;
	
	public VoteSession() {
	}
	
	public int getState(){
		return state;
	}

}
