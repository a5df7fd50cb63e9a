/*
 * Base for JSON-backed models; its JSON constructor rejects a null object with DataException.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;

import org.json.JSONObject;

public abstract class BaseModel {
	public BaseModel(){}
	public BaseModel(JSONObject json) throws DataException{
		if (json == null) throw new DataException();
	}	
}
