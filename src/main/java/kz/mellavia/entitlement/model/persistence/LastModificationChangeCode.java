/*
 * Maps the three kinds of change (insert, update, delete) to one-letter codes, and lets Jackson
 * build a constant from a string through create.
 */
package kz.mellavia.entitlement.model.persistence;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum LastModificationChangeCode {
	Insert('I'), Update('U'), Delete('D');
	
	private char lstModChgCd;
	
	private LastModificationChangeCode(final char lstModChgCd){
		this.lstModChgCd = lstModChgCd; 
	}

	/**
	 * @return the lstModChgCd
	 */
	public char getLstModChgCd() {
		return lstModChgCd;
	}

	/**
	 * @param lstModChgCd the lstModChgCd to set
	 */
	public void setLstModChgCd(char lstModChgCd) {
		this.lstModChgCd = lstModChgCd;
	}
	
    @JsonCreator
    public static LastModificationChangeCode create(final String val) {
        if ("I".equalsIgnoreCase(val))
        	return Insert;
        if ("U".equalsIgnoreCase(val))
        	return Update;
        if ("D".equalsIgnoreCase(val))
        	return Delete;
        
        return null;
    }
	
}
