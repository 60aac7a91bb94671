package com.drateto.securities.model;

// Marker interface without members
public interface Marker {}
