package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interService.service.IConversionService;

import org.springframework.stereotype.Service;

/** Servicio de conversión. */
@Service("interSirConversionService")
public class ConversionServiceImpl implements IConversionService {
}
