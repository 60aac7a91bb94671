package com.drateto.securities.model;

public class ForwardId {
}
