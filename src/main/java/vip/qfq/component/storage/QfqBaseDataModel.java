/*
 * Generic wrapper; T is the type the model is read into.
 */
package vip.qfq.component.storage;

/**
 * The model part of a server answer.
 */
public class QfqBaseDataModel<T> {

    public T model;
}
