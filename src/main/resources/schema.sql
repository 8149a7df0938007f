CREATE TABLE IF NOT EXISTS compta_sous_ecriture (
    id SERIAL PRIMARY KEY,
    compte TEXT,
    debit DOUBLE PRECISION,
    credit DOUBLE PRECISION,
    libelle TEXT,
    journal TEXT,
    reference TEXT,
    ecriture TEXT,
    tiers TEXT,
    remarque TEXT,
    exercice TEXT,
    analytique TEXT,
    daty DATE,
    lettrage TEXT,
    devise TEXT,
    iduser TEXT
);
