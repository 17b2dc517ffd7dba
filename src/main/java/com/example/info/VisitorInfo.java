/*
 * Mutable holder of one flag. It is false until setSucess is called, so an unset answer reads as
 * failure.
 */
package com.example.info;

/**
 * The server's answer to an update: Sucess (the server's spelling) tells whether it took.
 */
public class VisitorInfo
{
	private boolean Sucess;
	public boolean getSucess() {
		return Sucess;
	}
	public void setSucess(boolean sucess) {
		Sucess = sucess;
	}
}
