/*
 * Describes one book together with user-specific UserInfo, which holds progress, balance, trial
 * and purchase flags and a target article. equals and hashCode identify books by id alone.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

/**
 * 用户图书
 * 
 */
public class UserBook extends Model {
	
	// intensive
	public static int INTENSITY_TYPE_INTENSIVE = 2;
	
	// extensive
	public static int INTENSITY_TYPE_EXTENSIVE= 1;

    public String coverUrl;
    
    public UserInfo userInfo;
    
    public int progress;

    public long id;

    public String author;

    public String nameCn;

    public int grade;
    
    public int numArticles;

    public int status;

    public String gradeInfo;
    
    public int price;
    
    public int intensity;
    
    public boolean isTrial;
    
    public String date;
    
    public String url;
    
    public class UserInfo extends Model {

        public int progress;

        public int balance;
        
        public boolean isTrial;
        
        public boolean isPurchased;
        
        public TargetArticle targetArticle;
    }
    
    /**
     * Declared in UserBook rather than in UserInfo, though UserInfo is what refers to it.
     */
    public class TargetArticle extends Model {
    	
    	public boolean isFinished;
    	
    	public long id;
    	
    }
    
    /**
     * Two UserBook objects are equal when their ids match, whatever their other fields; any other
     * object falls back to super.equals.
     */
    @Override
    public boolean equals(Object o) {
    	if (o instanceof UserBook) {
    		return id == ((UserBook)o).id;
    	}
    	return super.equals(o);
    }
    
    /**
     * Hashes only the id, which matches equals, so equal ids give equal hashes in hash-based
     * collections.
     */
    @Override
    public int hashCode() {
    	return Long.valueOf(id).hashCode();
    }
}
