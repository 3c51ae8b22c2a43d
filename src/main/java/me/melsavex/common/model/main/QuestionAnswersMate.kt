package me.melsavex.common.model.main

/**
 * The question_answers entry of UserData; no field of it is read.
 */
class QuestionAnswersMate
