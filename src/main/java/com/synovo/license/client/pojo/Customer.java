/*
 * Holds only the customer id that leads the activation request.
 */
package com.synovo.license.client.pojo;

/**
 * License Client | 客户信息
 */
public class Customer {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
