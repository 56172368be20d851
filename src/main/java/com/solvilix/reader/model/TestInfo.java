/*
 * Holds a test explanation string and an integer time field.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

/**
 * 测试信息
 * 
 */
public class TestInfo extends Model {

    public String testExplanation;

    public int time;

}
