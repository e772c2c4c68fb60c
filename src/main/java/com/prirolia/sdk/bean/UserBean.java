package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * An account. An empty password with a tenant password set is a tenant.
 */
public class UserBean implements Serializable {

	private String username;
	private String password;
	private String tenantPassword;

	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getTenantPassword() { return tenantPassword; }
	public void setTenantPassword(String tenantPassword) { this.tenantPassword = tenantPassword; }
}
