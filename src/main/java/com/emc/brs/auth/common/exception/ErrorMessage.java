package com.emc.brs.auth.common.exception;

import java.io.Serializable;

/**
 * The service's error: {"description": "..."}.
 */
public class ErrorMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String _description;

	public void setDescription(String description) {
		_description = description;
	}

	public String getDescription() {
		return _description;
	}

}
