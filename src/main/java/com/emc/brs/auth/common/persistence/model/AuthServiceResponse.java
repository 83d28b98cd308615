package com.emc.brs.auth.common.persistence.model;

import com.emc.brs.auth.common.exception.ErrorMessage;

/**
 * Body of every reply of the authentication service: {"data": T, "message": ErrorMessage}.
 */
public class AuthServiceResponse<T> {

	private T _data;
	private ErrorMessage _message;

	public void setData(T data) {
		_data = data;
	}

	public T getData() {
		return _data;
	}

	public void setMessage(ErrorMessage message) {
		_message = message;
	}

	public ErrorMessage getMessage() {
		return _message;
	}

}
