/*
 * Three kinds of group creation, each with its own display label.
 */
package com.solvilix.community.group.type;

public enum CreateGroupType {
  CREATE_PUBLIC_GROUP,
  CREATE_PRIVATE_GROUP,
  CREATE_CLASS_GROUP;
  
  private static String[] labels;

  static {
    // Labels are in constant order; toString reads them by ordinal.
    labels = new String[]{"创建公开小组", "创建私密小组", "创建班级"};
  }

  public static CreateGroupType fromIndex(int index) {
    // Any index outside 0..2 falls back to CREATE_PUBLIC_GROUP.
    if (index < 0 || index > 2) {
      return CREATE_PUBLIC_GROUP;
    }
    return values()[index];
  }

  @Override
  public String toString() {
    return labels[ordinal()];
  }
}
