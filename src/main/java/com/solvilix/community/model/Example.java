package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * An example sentence of a word. Its view (ExampleViewHolder) is not in the tree yet, so no
 * fields are read so far.
 */
public class Example extends Model {
}
