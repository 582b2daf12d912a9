/*
 * Declares an empty adapter class with no members or body.
 */
package xin.app.zxjy.adapter

class ExerciseCardAdapter
