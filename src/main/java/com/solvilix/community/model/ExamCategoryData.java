package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The exam dates of one exam category. Its reader, InsuredDateActivity, is not in the tree yet,
 * so no fields are read so far.
 */
public class ExamCategoryData extends Model {
}
