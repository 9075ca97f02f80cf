package es.gob.ad.registros.sir.interService.service;

/** Servicio de conversión. */
public interface IConversionService {
}
