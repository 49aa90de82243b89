package com.draviza.core.web.context;

import javax.annotation.PostConstruct;

/**
 * A basic bean to test that the post construct is working
 */
public class TestBean {

	/**
	 * Init method
	 */
	@PostConstruct
	public void init() {
	}

}
