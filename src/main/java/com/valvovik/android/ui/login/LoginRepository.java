/*
 * Keeps the SubDataRegistry it is given in a public field, and has no other behaviour.
 */
package com.valvovik.android.ui.login;

import app.subdata.SubDataRegistry;

public class LoginRepository {

	public SubDataRegistry api;

	public LoginRepository(SubDataRegistry api) {
		this.api = api;
	}

}
