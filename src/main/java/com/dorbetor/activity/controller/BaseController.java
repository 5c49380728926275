/*
 * Root type for controllers that start loading their data through getData.
 */
package com.dorbetor.activity.controller;

public abstract class BaseController {

	public abstract void getData();

}
