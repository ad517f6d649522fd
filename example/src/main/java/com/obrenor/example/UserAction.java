/*
 * Example actions under /user: add reads name and age from the JSON body by path, while register
 * binds the whole body to a User and marks it for Bean Validation of its annotated fields.
 */
package com.obrenor.example;

import com.obrenor.common.annotation.parameter.Define;
import com.obrenor.framework.action.dispatcher.annotation.ActionMapping;

import javax.validation.Valid;
import javax.validation.constraints.Email;
import javax.validation.constraints.NotBlank;

@ActionMapping("user")
public class UserAction {

	@ActionMapping("add")
	public String add(@Define("name") String name, @Define("age") int age) {
		return "added " + name + ", " + age;
	}

	@ActionMapping("register")
	public String register(@Valid @Define User user) {
		return "registered " + user.getName();
	}

	public static class User {
		@NotBlank
		private String name;
		@Email
		private String email;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}
	}
}
