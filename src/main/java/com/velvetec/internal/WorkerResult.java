package com.velvetec.internal;

/** Base of the data a collection step yields, which the serializers turn into request fields. */
public abstract class WorkerResult {
}
